package com.lanvebex.CATContainerModule;

/**
 * A container of a document.
 */
public interface CATIContainer
{
}
