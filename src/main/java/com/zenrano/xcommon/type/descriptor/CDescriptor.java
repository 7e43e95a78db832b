package com.zenrano.xcommon.type.descriptor;

/**
 * Base class of the descriptors: small public-field holders that print themselves in toString.
 */
public abstract class CDescriptor {
}
