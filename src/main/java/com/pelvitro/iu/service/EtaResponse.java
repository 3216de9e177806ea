/*
 * Wraps the single Eta object that the ETA call returns in its etas field.
 */
package com.pelvitro.iu.service;

import com.pelvitro.iu.model.Eta;

public class EtaResponse {
    public final Eta etas;

    public EtaResponse(Eta etas) {
        this.etas = etas;
    }
}
