/*
 * Wraps a single view-model delegate in a final field.
 */
package unnamed;

public final class ViewModelHolder {
  public final ViewModelDelegate delegate;

  public ViewModelHolder(ViewModelDelegate delegate) {
    this.delegate = delegate;
  }
}
