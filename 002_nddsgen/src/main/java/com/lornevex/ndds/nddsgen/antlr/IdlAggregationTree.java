/*
 * An aggregate IDL construct that adds code-generation flags and detects whether its member types
 * lead back to it. hasCycle walks the member children depth first. The visitedTypes list is shared
 * across the recursion as the current path, and each answer is cached in _hasCycle so that a tree
 * is only examined once.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;

import java.util.List;

public class IdlAggregationTree extends IdlConstructTree {

    public IdlAggregationTree(IdlTree rawTree, IdlConstructKind kind, String name) {
        super(rawTree, kind, name);
    }// Aggregation::Aggregation

    public IdlAggregationTree(IdlConstructKind kind) {
        super(kind);
    }// Aggregation::Aggregation

    public boolean generateSequenceCode = true;
    public int generateTypePluginCode = -1;
    public boolean explicitGenerateTypePluginCode = false;
    public AutoIdKind autoIdKind = AutoIdKind.SEQUENTIAL;

    @Override
    protected Boolean hasCycle(List<IdlConstructTree> visitedTypes) {
        // Once the result is computed, it is reused by every later call, whatever list is passed
        // in.
        if (_hasCycle != null) {
            return _hasCycle;
        }
        // A forward declaration takes its answer from the tree it resolves to.
        if (forwardDeclaration) {
            _hasCycle = resolvedForwardDeclaration.hasCycle(visitedTypes);
            return _hasCycle;
        }
        // Meeting this tree again on the current path means a member chain leads back to it. For
        // example, struct A has a member of struct B, and B has a member of type A.
        if (visitedTypes.contains(this)) {
            _hasCycle = true;
            return _hasCycle;
        }

        if (getChildren() != null) {
            // The tree is added before descending and removed on both exits, so visitedTypes holds
            // only the types on the current path.
            visitedTypes.add(this);
            for (Object obj : getChildren()) {
                IdlConstructTree constructChild = (IdlConstructTree) obj;
                if (constructChild.kind == IdlConstructKind.MEMBER) {
                    IdlMemberTree member = ((IdlMemberTree) constructChild);

                    // Only members whose non-basic type has been resolved are followed; basic
                    // members cannot lead to a cycle here.
                    if (member.typeKind == IdlTypeKind.NON_BASIC && member.nonBasicType != null) {
                        /* Visit all members */
                        Boolean response = member.nonBasicType.hasCycle(visitedTypes);
                        if (response) {
                            // Only the first member found to lead to a cycle is flagged, because
                            // the loop returns at once.
                            member.isRecursiveMember = true; /* Label this as a recursive member */
                            visitedTypes.remove(this);
                            _hasCycle = true;
                            return _hasCycle;
                        }
                    }
                }
            }

            visitedTypes.remove(this);
        }
        _hasCycle = false;
        return _hasCycle;
    }
}// Aggregation
