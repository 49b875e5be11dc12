package cache;

import java.util.Map;

/**
 * Supplies the request headers used when the video cache fetches from the network.
 */
public interface HeaderProvider {

    Map<String, String> getHeaders();
}
