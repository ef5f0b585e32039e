// Stand-in for the MRN fork's page type: a screen that ReactPageManager tracks as a React page.
package com.facebook.react.log;

public interface ReactPage {
}
