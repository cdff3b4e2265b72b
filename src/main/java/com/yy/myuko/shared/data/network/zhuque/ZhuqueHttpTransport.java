/*
 * An empty interface with no methods; implementing it requires nothing.
 */
package com.yy.myuko.shared.data.network.zhuque;

public interface ZhuqueHttpTransport {
}
