// Stand-in for the analytics agent's session listener (the analytics service is not rebuilt
// here): the agent calls a() once the session it was started with is running.
package com.flurry.android;

public interface b {
    void a();
}
