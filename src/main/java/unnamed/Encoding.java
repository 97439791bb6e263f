/*
 * Value object wrapping a required encoding name; two instances are equal exactly when their names
 * are equal, and hashCode and toString use only the name.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // Null is rejected; if the helper returns, throw null still raises a NullPointerException,
        // so no instance ever holds a null name.
        if (name == null) {
            Failures.throwNullPointer("name is null");
            throw null;
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Encoding)) {
            return false;
        }
        String otherName = ((Encoding) object).name;
        return this.name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        // The hash depends only on name, matching equals, which compares only name.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Encoding{name=\"");
        stringBuilder.append(this.name);
        stringBuilder.append("\"}");
        return stringBuilder.toString();
    }
}
