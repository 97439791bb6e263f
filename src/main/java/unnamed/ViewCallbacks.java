/*
 * Dialog listener that closes the view model on both retry and dismiss, and does nothing on
 * cancel.
 */
package unnamed;

public final class ViewCallbacks implements DialogListener
{
    public final DialogViewModel viewModel;

    public ViewCallbacks(DialogViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onRetry()
    {
        
            this.viewModel.close();
        }

    @Override
    public final void onDismiss()
    {
        
            this.viewModel.close();
            
        } 
    }
