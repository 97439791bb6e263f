/*
 * Immutable value that pairs a numeric error code with its message; equality, hashing and text are
 * all built from both fields.
 */
package unnamed;

public final class ErrorDiagnostic {
   public final int errorCode;
   public final String errorMessage;

   public ErrorDiagnostic(int errorCode, String errorMessage) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }

   /**
    * Equal when the other object is this same instance, or is an ErrorDiagnostic with the same
    * code and an equal message.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ErrorDiagnostic) {
            ErrorDiagnostic that = (ErrorDiagnostic)other;
            if (this.errorCode == that.errorCode && this.errorMessage.equals(that.errorMessage)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Integer.hashCode returns the int itself, so code 3 with message hash h yields 3 * 31 + h = 93
    * + h.
    */
   @Override
   public int hashCode() {
      int codeHash = Integer.hashCode(this.errorCode);
      int messageHash = this.errorMessage.hashCode();
      return codeHash * 31 + messageHash;
   }

   @Override
   public String toString() {
      int code = this.errorCode;
      String message = this.errorMessage;
      return StringFormatter.format(code, "ErrorDiagnosticsEntity(errorCode=", ", errorMessage=", message, ")");
   }
}
