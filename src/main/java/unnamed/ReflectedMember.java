/*
 * Member description that exposes its underlying Java Field and a signature string.
 */
package unnamed;

import java.lang.reflect.Field;

public interface ReflectedMember extends JavaDeclarationFinder, Annotated, Reflective {
    Field getField();

    String getSignature();
}
