/*
 * Three fixed role constants, USER, MAINTAINER and TELEMETRY, with no fields or behavior.
 */
package unnamed;

public enum UserRole {
    USER,
    MAINTAINER,
    TELEMETRY

}
