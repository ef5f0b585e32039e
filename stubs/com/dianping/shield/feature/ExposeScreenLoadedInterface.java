// Stand-in for the Shield feature of a cell manager told that the screen has loaded.
package com.dianping.shield.feature;

public interface ExposeScreenLoadedInterface {
    void e();
}
