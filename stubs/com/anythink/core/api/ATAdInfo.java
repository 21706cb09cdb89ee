/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.core.api;

/** Describes the ad a callback is about; the stand-in's callers read nothing from it. */
public class ATAdInfo {
}
