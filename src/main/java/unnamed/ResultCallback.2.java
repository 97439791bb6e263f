package unnamed;

public interface ResultCallback
{
   void onSuccess();

   void onError(Exception error);
}
