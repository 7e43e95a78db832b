package com.zenrano.xcommon;

/**
 * Root of the log/trace constants: IConstantsLogSettings extends it, and the classes that trace
 * implement it.
 */
public interface IConstantsLog {
}
