/*
 * Holds two settings for sample data: a flag for unknown enum values and one of three codes for
 * unknown union discriminators.
 */
package com.lornevex.dds.topic;

public class SampleAssignabilityProperty {

    public static int REJECT_UNKNOWN_DISCRIMINATOR = 0;
	public static int ACCEPT_UNKNOWN_DISCRIMINATOR_AND_SELECT_DEFAULT = 1;
	public static int ACCEPT_UNKNOWN_DISCRIMINATOR = 2;
	public boolean acceptUnknownEnumValue = false;
	public int acceptUnknownUnionDiscriminator =
		REJECT_UNKNOWN_DISCRIMINATOR;
}
