// Stand-in for Ars Conflux API's ExecutionScope (dev.arsconflux.api.execution.ExecutionScope): how a session relates to its cast.
package dev.arsconflux.api.execution;

public enum ExecutionScope {
    DIRECT
}
