package unnamed;

/** Type under which AccessibilityServiceChecker is handed out; callers use only its fields. */
public interface AccessibilityProvider {
}
