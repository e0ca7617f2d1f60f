/*
 * Part of the backend stand-in (see BackendStub): classes (class/*): creating, joining, approving, rosters.
 */
package backendstub;

import com.google.gson.JsonObject;

class ClassRoutes implements Routes {
    private final BackendStub stub;

    ClassRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            default:
                return null;
        }
    }
}
