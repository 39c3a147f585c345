/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): the data a platform view
 * shows.
 */
package com.bridetra.platform.model;

public class Model {
}
