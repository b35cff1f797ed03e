package com.dorrivex.baselibrary.network;

/**
 * An error answer from the backend: its code and the message meant for the user.
 */
public class ApiException extends RuntimeException {
      private final int code;

      public ApiException(int code, String message) {
            super(message);
            this.code = code;
      }

      public int getCode() {
            return code;
      }
}
