/*
 * Empty base type that ExtendedCandy extends; it declares no members.
 */
package com.meituan.android.common.candy;

public class CandyBase
{
}
