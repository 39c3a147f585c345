/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): the kinds of Model.
 */
package com.bridetra.platform.model;

public enum ModelType {
}
