package com.beltador.rechargearound.interfaces.RetrieveAssets;

/**
 * One entry of the assets list. Nothing reads its fields.
 */
public class Asset {
}
