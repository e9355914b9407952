package com.calrolin.quizpatente.api;

/**
 * Error reply of the API ({"error_code", "error_message"}), built by RetrofitQuizPatente's
 * ResponseHandler. Written in Java so that Kotlin callers can use both errorCode and getErrorCode().
 */
public class ApiException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
