// Stand-in for Ars Conflux API's ExecutionScope (dev.arsconflux.api.execution.ExecutionScope): how a session relates to its cast.
package dev.arsconflux.api.execution;

public enum ExecutionScope {
    /** Run by the cast itself, in the cast's level. */
    DIRECT
}
