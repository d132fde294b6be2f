/*
 * Declares an empty public class with no fields or methods.
 */
package com.IGAWorks.AdPOPcorn.cores.reward.complete;

public class APRewardCompleteModel 
{
}
