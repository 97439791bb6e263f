/*
 * Two roles a contributor can hold: author or publisher, or uploader.
 */
package unnamed;

public enum ContributorRole {
  AUTHOR_OR_PUBLISHER,
  UPLOADER
}
