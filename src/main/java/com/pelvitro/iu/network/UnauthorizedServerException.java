/*
 * Thrown by ErrorHandlingInterceptor for HTTP 401 after it closes the response.
 */
package com.pelvitro.iu.network;

import java.io.IOException;

public class UnauthorizedServerException extends IOException {
}
