/*
 * Empty subclass of CandyBase that adds no fields or methods.
 */
package com.meituan.android.common.candy;

public class ExtendedCandy extends CandyBase
{
}
