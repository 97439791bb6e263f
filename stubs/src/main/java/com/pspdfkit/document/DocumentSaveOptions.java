// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: the options of a document save
// (the stand-in documents are read-only, so it carries none).
package com.pspdfkit.document;

public class DocumentSaveOptions {
}
