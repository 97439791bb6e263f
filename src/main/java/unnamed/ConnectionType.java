/*
 * Lists five connection states, from no connection through downloaded to none.
 */
package unnamed;

public enum ConnectionType
{
    NO_CONNECTION, 
    STREAMING_INTERNET_PROVIDER, 
    STREAMING_TELECOM_CELLULAR, 
    DOWNLOADED, 
    NONE;
}
