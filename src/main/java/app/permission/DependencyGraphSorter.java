package app.permission;

import app.tasks.Logger;
import components.ComponentDescriptor;
import components.ComponentInterface;
import components.ComponentNode;
import components.DependencyCycleException;
import components.DependencyEntry;
import components.ProvidedKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class DependencyGraphSorter {
  /**
   * Throws an exception if a dependency cycle is found among the given components.
   *
   * @param components The components to be checked for cyclic dependencies.
   */
  public static void checkDependencyCycles(ArrayList<ComponentDescriptor> components) {
    // Maps each provided interface, split by component kind, to the nodes that provide it.
    HashMap<ProvidedKey, Set<ComponentNode>> providedMap = new HashMap<>(components.size());
    // Generate bidirectional dependency graph.
    for (ComponentDescriptor component : components) {
      ComponentNode node = new ComponentNode(component);
      for (ComponentInterface provided : (Set<ComponentInterface>) component.provided) {
        ProvidedKey key =
            new ProvidedKey(provided, component.kind != 0);
        if (!providedMap.containsKey(key)) {
          providedMap.put(key, new HashSet<ComponentNode>());
        }
        Set<ComponentNode> providers = providedMap.get(key);
        // Kind 0 allows one provider per key; an extra one logs an error and stops the check
        // without throwing.
        boolean unique = component.kind == 0;
        if (!providers.isEmpty() && unique) {
          // Multiple components provide the same thing but at most one such component is allowed.
          Logger.error(
              "Multiple components provide ", provided, ".");
          return;
        }
        providers.add(node);
      }
    }
    for (Set<ComponentNode> componentNodes : providedMap.values()) {
      for (ComponentNode node : componentNodes) {
        for (DependencyEntry dep : (Set<DependencyEntry>) node.component.dependencies) {
          // Only dependencies of mode 0 add edges to the graph.
          if (dep.mode != 0) {
            continue;
          }
          Set<ComponentNode> providers =
              providedMap.get(new ProvidedKey(dep.target, dep.kind == 2));
          // Dependencies that no component provides are ignored.
          if (providers == null) {
            continue;
          }
          for (ComponentNode provider : providers) {
            node.dependencies.add(provider);
            provider.dependents.add(node);
          }
        }
      }
    }
    Set<ComponentNode> allNodes = new HashSet<>();
    for (Set<ComponentNode> componentNodes : providedMap.values()) {
      allNodes.addAll(componentNodes);
    }
    // Now we run Kahn's algorithm, starting from the nodes that no other node depends on.
    Set<ComponentNode> ready = new HashSet<>();
    for (ComponentNode node : allNodes) {
      if (node.dependents.isEmpty()) {
        ready.add(node);
      }
    }
    int visitedNodes = 0;
    while (!ready.isEmpty()) {
      // Pick one node and remove it from the ready set.
      ComponentNode node = ready.iterator().next();
      ready.remove(node);
      ++visitedNodes;
      // Release the nodes this node depends on; those left without dependents become ready.
      for (ComponentNode dependantNode : (HashSet<ComponentNode>) node.dependencies) {
        dependantNode.dependents.remove(node);
        if (dependantNode.dependents.isEmpty()) {
          ready.add(dependantNode);
        }
      }
    }
    // If there is a node that wasn't visited, then there is a cycle.
    // The algorithm doesn't find cycles, but it indicates where they might be.
    if (visitedNodes != components.size()) {
      ArrayList<ComponentDescriptor> cycle = new ArrayList<>();
      for (ComponentNode node : allNodes) {
        // The report lists nodes that still have both edges, which may include nodes downstream of
        // a cycle.
        if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
          cycle.add(node.component);
        }
      }
      throw new DependencyCycleException(
          "Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    }
  }

}
