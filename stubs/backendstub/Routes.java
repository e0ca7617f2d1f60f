/*
 * Part of the backend stand-in (see BackendStub): one area's endpoints.
 */
package backendstub;

import com.google.gson.JsonObject;

interface Routes {
    /** The answer to a path of this area, or null when the path is not this area's. user is null on the open paths. */
    JsonObject route(String path, JsonObject body, JsonObject user);
}
