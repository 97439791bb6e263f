package unnamed

/** Told about a feature prompt shown over a screen (the reader's save prompt takes one). */
interface FeatureViewListener
