/*
 * Stand-in for the com.smarteist.autoimageslider library, which no registry serves. Only the
 * members that SuperStoreActivity calls are here. The indicator animation is kept, not drawn.
 */
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    FILL
}
