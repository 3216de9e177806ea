package com.pelvitro.iu.model;

/**
 * String values of the <code>busType</code> field of the <code>Bus</code> model.
 *
 * @see Bus
 * @see Bus#busType
 */
public @interface BusType {
    /**
     * Both constants are compared against Bus.busType, so the values must match the server strings
     * exactly.
     */
    String BUS = "bus";
    String FERRY = "ferry";
}
