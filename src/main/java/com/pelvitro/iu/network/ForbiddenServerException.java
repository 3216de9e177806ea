/*
 * Thrown by ErrorHandlingInterceptor for HTTP 403; as an IOException it travels through OkHttp
 * calls.
 */
package com.pelvitro.iu.network;

import java.io.IOException;

public class ForbiddenServerException extends IOException {
}
