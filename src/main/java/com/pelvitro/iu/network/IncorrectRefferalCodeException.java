/*
 * Thrown by ErrorHandlingInterceptor for a 422 whose body says the referral cannot be found.
 */
package com.pelvitro.iu.network;

import java.io.IOException;

public class IncorrectRefferalCodeException extends IOException {
}
