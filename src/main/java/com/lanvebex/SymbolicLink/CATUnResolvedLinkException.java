package com.lanvebex.SymbolicLink;

/**
 * A symbolic link could not be resolved.
 */
public class CATUnResolvedLinkException extends Exception
{
}
