package unnamed;

import java.io.IOException;
import java.lang.reflect.GenericDeclaration;

/**
 * A function that finds the Java declaration for the element.
 */
public interface JavaDeclarationFinder {
    /**
     * May throw IOException, which callers must handle or declare.
     */
    GenericDeclaration findJavaDeclaration() throws IOException;
}
