/*
 * Thrown by ErrorHandlingInterceptor for HTTP 404 after it closes the response.
 */
package com.pelvitro.iu.network;

import java.io.IOException;

public class NotFoundServerException extends IOException {
}
