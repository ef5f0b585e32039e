// Stand-in for the network library's typed request handle (the editor only holds and clears one).
package com.dianping.network.request;

public class InfoData<T> {
}
