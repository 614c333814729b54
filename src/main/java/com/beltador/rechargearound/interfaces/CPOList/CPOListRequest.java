package com.beltador.rechargearound.interfaces.CPOList;

/**
 * Marker request type; it declares no fields.
 */
public class CPOListRequest {
    // No params are to be sent
}
