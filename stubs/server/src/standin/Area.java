// Stand-in for the app's servers, for local runs and tests; not the real service.
// One area of endpoints (accounts, blogs, photos, ...). StandInServer finds every class of this
// package that implements Area (public, with a public no-argument constructor) and calls
// register once at start, so a new area is just a new file here.
package standin;

public interface Area {
    /** Adds this area's routes to the router; the state is shared by all areas. */
    void register(Router router, State state);
}
