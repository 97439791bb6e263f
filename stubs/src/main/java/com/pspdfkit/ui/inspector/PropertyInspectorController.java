// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: the controller that a property
// inspector view is bound to (the stand-in has no inspector, so it asks nothing of it).
package com.pspdfkit.ui.inspector;

public interface PropertyInspectorController {
}
