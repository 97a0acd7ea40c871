/*
 * Empty marker interface that both ISDK and IApplicationListener extend.
 */
package com.galvafen.sdk.i;

public interface IBaseListener {
}
