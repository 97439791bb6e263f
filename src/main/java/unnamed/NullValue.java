/*
 * Script null value. It converts to false, to 0.0 and to the string "null", rejects any function
 * call with an IllegalStateException, and equals any other NullValue, all of which share hash 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ScriptValue {
  @Override
  public Boolean asBoolean() {
    return false;
  }

  @Override
  public Double asNumber() {
    return (double) 0;
  }

  @Override
  public String asString() {
    return "null";
  }

  @Override
  public ScriptValue copy() {
    // Copying returns the UNDEFINED constant, not this instance.
    return UNDEFINED;
  }

  @Override
  public ScriptValue callFunction(String name, SurveyHolder context, ArrayList<ScriptValue> arguments) {
    throw new IllegalStateException("null has no function ".concat(name));
  }

  @Override
  public Iterator<ScriptValue> iterator() {
    return null;
  }

  @Override
  public int hashCode() {
    return 1;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == this) { return true; }
    return obj instanceof NullValue;
  }

}
