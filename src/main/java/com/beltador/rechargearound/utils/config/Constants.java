package com.beltador.rechargearound.utils.config;

import com.beltador.rechargearound.utils.Sockets;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Connector types searched for when the car filter is on and nothing else was chosen: the 13
 * car connectors. The bike socket (DOMESTIC_F), household plugs and obsolete standards are left out.
 */
public class Constants {
    public static final List<String> defaultFilterConnectors = Collections.unmodifiableList(Arrays.asList(
            Sockets.IEC_62196_T1,
            Sockets.IEC_62196_T1C,
            Sockets.IEC_62196_T1_COMBO,
            Sockets.IEC_62196_T2,
            Sockets.IEC_62196_T2C,
            Sockets.IEC_62196_T2_COMBO,
            Sockets.IEC_62196_T3A,
            Sockets.IEC_62196_T3C,
            Sockets.TESLA_R,
            Sockets.TESLA_S,
            Sockets.CHADMO,
            Sockets.IEC_60309_SINGLE_PHASE,
            Sockets.IEC_60309_THREE_PHASE));
}
