/*
 * Thrown by ErrorHandlingInterceptor for any failing code it has no more specific exception for.
 */
package com.pelvitro.iu.network;

import java.io.IOException;

public class UnknownServerException extends IOException {
}
