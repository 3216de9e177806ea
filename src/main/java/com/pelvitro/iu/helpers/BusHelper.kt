/*
 * Reports whether any bus has color 0 or lacks the label it needs.
 */
package com.pelvitro.iu.helpers

import com.pelvitro.iu.model.Bus

fun List<Bus>.hasMissingValues(): Boolean {
    return any {
        // A null showBusIdInMarker counts as false and checks displayName.
        it.color == 0 || if (it.showBusIdInMarker == true) it.busNumber.isNullOrEmpty() else it.displayName.isNullOrEmpty()
    }
}
